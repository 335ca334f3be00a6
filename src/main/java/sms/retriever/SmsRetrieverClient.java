/*
 * Base l_2 client for one shared i instance named "SmsRetriever.API", which is built once from a
 * static h_2 key and a g_2 created with 4.
 */
package sms.retriever;

import G2.g_2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l_2;

public abstract class SmsRetrieverClient extends l_2 {

  private static final h_2 clientKey = new h_2();
  private static final a_2 clientBuilder = new g_2(4);
  private static final i api = new i(
    "SmsRetriever.API",
    clientBuilder,
    clientKey
  );

  /**
   * The Activity form passes the activity in both of the first two positions, while the Context
   * form passes null in the second. Both forms pass the same api, e_2.o and k_2.c.
   */
  public SmsRetrieverClient(Activity activity) {
    super(
      activity,
      activity,
      api,
      e_2.o,
      k_2.c
    );
  }

  public SmsRetrieverClient(Context context) {
    super(context,
      null,
      api,
      e_2.o,
      k_2.c
    );
  }

}
