/*
 * Handles taps in the chat emoji grid. Cell PAGE_SIZE on each page works as a delete key. Any
 * other cell is turned into an entry index using currentPage, which ChatEmojiPageListener keeps up
 * to date, and that index is used for both AppHelper's emoji map and owner.contactIds.
 */
package com.dallelin.consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.utils.AppHelper;

final class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {

    ChatEmojiItemClickListener(ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long arg3) {
        // The last cell of each page is the delete key
        if (position == ChatActivity.PAGE_SIZE) {
            // The "]" branch fires when the character just before the cursor is "]". For
            // "hi[smile]" with the cursor at 9, it deletes from the nearest "[" before the cursor
            // (2) to 9, leaving "hi". Without such a "[", only one character is deleted.
            int index = this.owner.msgInput.getSelectionStart();
            String text = this.owner.msgInput.getText().toString();
            // With the cursor at 0 nothing comes before it, so the delete key does nothing.
            if (index > 0) {
                if ("]".equals(text.substring(index - 1, index))) {
                    int i = text.lastIndexOf("[", index - 1);
                    this.owner.msgInput.getText().delete(i >= 0 ? i : index - 1, index);
                } else {
                    this.owner.msgInput.getText().delete(index - 1, index);
                }
            }
        } else {
            // This is the global emoji index. If PAGE_SIZE were 20, page 2, cell 3 would give 43.
            // It relies on the map's value order matching the order of contactIds.
            int pos = this.owner.currentPage * ChatActivity.PAGE_SIZE + position;
            // The map values are turned into an array on every tap, and the entry is cast to an
            // Integer resource id.
            Bitmap bitmap = BitmapFactory.decodeResource(
                    this.owner.getResources(), (Integer) AppHelper
                            .getEmojiMap().values().toArray()[pos]);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int newWidth = 40;
                int newHeight = 40;
                // These scale factors bring the bitmap to 40 by 40 pixels; an 80x60 source gives
                // 0.5 and about 0.667.
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                Bitmap bitmaps = Bitmap.createBitmap(bitmap, 0, 0, width,
                        height, matrix, true);
                ImageSpan imageSpan = new ImageSpan(this.owner, bitmaps);
                String contextId = this.owner.contactIds.get(pos);
                SpannableString spannableString = new SpannableString(contextId);
                // The image span covers the text from the first "[" through the first "]", so each
                // entry must contain both. The plain text stays in the field under the image.
                spannableString.setSpan(imageSpan,
                        contextId.indexOf('['), contextId.indexOf(']') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The emoji is appended at the end of the text, not at the cursor as in the
                // fallback below.
                this.owner.msgInput.append(spannableString);
            } else {
                // When decoding returns null, the plain entry text is inserted at the cursor and
                // the cursor moves past it. For example, "ab" with the cursor at 1 and entry "[x]"
                // gives "a[x]b" with the cursor at 4.
                String input = this.owner.msgInput.getText().toString();
                int index = this.owner.msgInput.getSelectionStart();

                StringBuilder builder = new StringBuilder(input);
                builder.insert(index, this.owner.contactIds.get(pos));
                this.owner.msgInput.setText(builder.toString());
                this.owner.msgInput.setSelection(index
                        + this.owner.contactIds.get(pos).length());
            }
        }
    }

    final ChatActivity owner;

}
