/*
 * Base for pages shown inside a SlidingMenu: the constructor creates a Handler with this page as
 * its callback, stores the menu, then calls initPage and keeps the returned view for getPage.
 */
package cn.sharesdk.demo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

public abstract class SlidingMenuPage implements Handler.Callback {
    protected Handler handler;
    protected SlidingMenu menu;
    private View pageView;

    public SlidingMenuPage(SlidingMenu menu) {
        this.handler = new Handler(this);
        this.menu = menu;

        // initPage runs from this constructor, before a subclass's own field initializers and
        // constructor body, though handler and menu are already set.
        this.pageView = initPage();
    }

    protected abstract View initPage();

    public View getPage() {
        return pageView;
    }

    /**
     * Default ignores every message and returns false, so the Handler's own handleMessage still
     * runs.
     */
    public boolean handleMessage(Message msg) {
        return false;
    }

}
