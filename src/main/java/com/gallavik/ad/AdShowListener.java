/*
 * Callbacks for a shown ad with its info as JSON, for its close, and for show errors.
 */
package com.gallavik.ad;

import org.json.JSONObject;

public interface AdShowListener {

    void onShown(JSONObject info);

    void onClose();

    void onError(String msg);
}
