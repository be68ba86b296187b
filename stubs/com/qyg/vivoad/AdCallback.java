// Stand-in for the vivo ad SDK, an ad service that is not rebuilt here.
package com.qyg.vivoad;

public interface AdCallback {
    void showFailed(String msg);

    void videoReward();

    void close();

    void showSuccess();
}
