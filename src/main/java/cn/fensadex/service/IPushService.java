/*
 * Declares the remote push-service contract: version, token and push ID queries, registration
 * attempts and reporting.
 */
package cn.fensadex.service;

import android.os.IInterface;

public interface IPushService extends IInterface {

    int getVersion();

    String getToken();

    String getPushId();

    boolean tryRegister(String except, String token, int index);

    void report(String entityId, int num1, int num2);

}
