// Stand-in for cn.jpush.android.service.JCommonService (JPush SDK, needs its push cloud and native libraries).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service JPush binds to; nothing binds here. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
