/*
 * Mutable holder for two strings with plain getters and setters; both stay null until their setter
 * is called.
 */
package com.dallelin.chat;

public final class StringPair {
    private String first;
    private String second;

    public final String getFirst() {
	    return this.first;
	}
	
	public final void setFirst(String paramString) {
	    this.first = paramString;
	}
	
	public final String getSecond() {
	    return this.second;
	}
	
	public final void setSecond(String paramString) {
	    this.second = paramString;
	}
}
