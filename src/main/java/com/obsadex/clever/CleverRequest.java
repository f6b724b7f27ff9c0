package com.obsadex.clever;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.core.Base64Encoder;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * submit stores its arguments in fields. innerCallback reads those fields later, when the task
 * executor runs it.
 */
public final class CleverRequest extends BaseRequest {
    private String keywords;
    private String placement;
    private l payload;
    private String version;
    private List<String> userList;
    private String filter;
    private com.mobvista.msdk.base.common.e.a innerCallback;

    public CleverRequest(Context context) {
        super(context);
        this.payload = new l();
        // This callback is built once and reused by every submit. It reads the fields when it
        // runs, so each submit sets the fields to its own values right before that run.
        this.innerCallback = new com.mobvista.msdk.base.common.e.a() {
            @Override
            public final void a() {
                // Build the "clever" payload, then wrap it encoded as the "p" request parameter
                try {
                    String placementId = placement;
                    String versionName = version;
                    List<String> ul = userList;
                    String keywords = CleverRequest.this.keywords;
                    String filterList = CleverRequest.this.filter;
                    // A null or empty version or placement becomes "", so "p" and "v" always hold
                    // strings. Keywords and filter go in as given, and org.json drops a key whose
                    // value is null.
                    if (!TextUtils.isEmpty(versionName)) {
                        versionName = version;
                    } else {
                        versionName = "";
                    }

                    if (!TextUtils.isEmpty(placementId)) {
                        placementId = placement;
                    } else {
                        placementId = "";
                    }

                    JSONArray al = new JSONArray();

                    JSONObject json = new JSONObject();
                    // If a put fails here, json is still appended below with whatever keys were
                    // already set.
                    try {
                        json.put("p", placementId);
                        json.put("v", versionName);
                        JSONArray jarray = new JSONArray();
                        if (ul != null && ul.size() >= 0) {
                            for (int i = 0; i < ul.size(); i++) {
                                jarray.put(ul.get(i));
                            }
                        }
                        json.put("ul", jarray);
                        json.put("kw", keywords);
                        json.put("fl", filterList);
                    } catch (Throwable e) {
                        if (MobVistaConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    al.put(json);

                    String result = com.mobvista.msdk.base.utils.a.b(al.toString());
                    payload = new l();
                    if (payload != null && context != null) {
                        payload.a("clever", result);
                    }

                    appendParams(payload);
                } catch (Throwable e) {
                    if (MobVistaConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }

                String encodedPayload = "";
                if (payload != null) {
                    encodedPayload = Base64Encoder.encode(payload.b());
                }

                // requestParams is replaced on every run, so it carries only this run's "p".
                requestParams = new l();
                requestParams.a("p", encodedPayload);
            }

            @Override
            public final void b() {
            }
        };
    }

    public final void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Nothing is scheduled, and no message is ever posted, when taskExecutor or innerCallback is
     * null.
     */
    public final void submit(final String placementId, final String versionName, final List<String> userList, final String keywords, final String filter) {
        this.placement = placementId;
        this.version = versionName;
        this.userList = userList;
        this.keywords = keywords;
        this.filter = filter;
        if (taskExecutor != null && innerCallback != null) {
            taskExecutor.a(new com.mobvista.msdk.base.common.e.a() {
                @Override
                public final void a() {
                    synchronized (CleverRequest.this) {
                        placement = placementId;
                        version = versionName;
                        CleverRequest.this.userList = userList;
                        CleverRequest.this.keywords = keywords;
                        CleverRequest.this.filter = filter;
                        innerCallback.a();
                    }
                }

                @Override
                public final void b() {
                    innerCallback.b();
                }
            }, new com.mobvista.msdk.base.common.e.a.b() {
                @Override
                public final void a(int i) {
                    // messageId is posted only for this one status value and only while context
                    // and handler are set. Every other status posts nothing.
                    if (i == com.mobvista.msdk.base.common.e.a.a_2.e && context != null && handler != null) {
                        handler.sendEmptyMessage(messageId);
                    }
                }
            });
        }
    }

    @Override
    protected final void appendParams(l params) {
        super.appendParams(params);

        params.a("is_clever", com.mobvista.msdk.base.common.a_2.r);
    }
}
