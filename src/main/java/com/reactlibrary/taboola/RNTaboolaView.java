/*
 * Adapts the Taboola widget for React Native by forwarding its events to JS through the
 * RCTEventEmitter given at construction. Item clicks, resizes and failed ad loads each become an
 * event keyed by a view id. A resize is reported as a successful load together with the new
 * height. fetch adds the React Native version to the extra properties before fetching content.
 */
package com.reactlibrary.taboola;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.taboola.android.TaboolaWidget;
import com.taboola.android.listeners.TaboolaDetectAdEventsListener;
import com.taboola.android.listeners.TaboolaEventListener;
import com.taboola.android.utils.VisibilityUtil;

import java.util.HashMap;

public class RNTaboolaView extends TaboolaWidget {

    /**
     * Extra properties kept across fetches; fetch writes RNVersion into this map and hands the
     * whole map to the widget, so a repeated fetch overwrites that one key.
     */
    public HashMap<String, String> extraPropertiesTemp = new HashMap<>();

    // Value returned from the item click handler
    public boolean taboolaHandleOrganicClick = true;
    public void setTaboolaHandleOrganicClick(boolean taboolaHandleOrganicClick) {
        this.taboolaHandleOrganicClick = taboolaHandleOrganicClick;
    }

    private RCTEventEmitter eventEmit;

    public RNTaboolaView(Context context, RCTEventEmitter rctEventEmitter) {
        super(context);
        eventEmit = rctEventEmitter;

        setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
                WritableMap params = Arguments.createMap();
                params.putString("clickUrl", url);
                params.putBoolean("isOrganic", isOrganic);
                // The event is sent under this view's id so JS routes it to the matching
                // component; the click handler's return value comes from
                // taboolaHandleOrganicClick, which defaults to true.
                eventEmit.receiveEvent(getId(), RNTaboolaEvent.EVENT_ON_ITEM_CLICK.toString(), params);
                return taboolaHandleOrganicClick;
            }

            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int newHeight) {
                // convertToCssPixel is applied to newHeight and the result is sent as a string
                // under "height".
                String height = String.valueOf(VisibilityUtil.convertToCssPixel(newHeight));
                WritableMap params = Arguments.createMap();
                params.putString("placementName", taboolaWidget.getPlacement());
                params.putString("height", height);
                eventEmit.receiveEvent(taboolaWidget.getId(), RNTaboolaEvent.EVENT_ON_DID_LOAD_SUCCESS.toString(), params);
            }
        });

        setTaboolaDetectAdEventsListener(new TaboolaDetectAdEventsListener() {
            // Receiving an ad emits nothing here; success reaches JS only through the resize
            // handler.
            @Override
            public void onTaboolaDidReceiveAd(TaboolaWidget taboolaWidget) {
            }

            @Override
            public void onTaboolaDidFailAd(String errorReason) {
                WritableMap params = Arguments.createMap();
                params.putString("placementName", getPlacement());
                params.putString("error", errorReason);
                eventEmit.receiveEvent(getId(), RNTaboolaEvent.EVENT_ON_DID_LOAD_FAIL.toString(), params);
            }
        });
    }

    /**
     * setExtraProperties must run before fetchContent so the fetched content carries the RNVersion
     * value.
     */
    public void fetch(String RNversion) {
        extraPropertiesTemp.put("RNVersion", RNversion);
        setExtraProperties(extraPropertiesTemp);
        fetchContent();
    }
}
