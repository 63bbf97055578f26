package com.reactlibrary.taboola;

/**
 * The events RNTaboolaView sends to JS; toString() is the name JS registers.
 */
public enum RNTaboolaEvent {
    /**
     * This string is both the event key and its JS registration name, so renaming it breaks the JS
     * handlers.
     */
    EVENT_ON_ITEM_CLICK("onItemClick"),
    EVENT_ON_DID_LOAD_SUCCESS("onDidLoadSuccess"),
    EVENT_ON_DID_LOAD_FAIL("onDidLoadFail");

    private final String name;

    RNTaboolaEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
