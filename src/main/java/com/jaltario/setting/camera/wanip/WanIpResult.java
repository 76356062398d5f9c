/*
 * Wraps one Ip in a field named data, exposed through getIp and setIp.
 */
package com.jaltario.setting.camera.wanip;

public class WanIpResult {
    private Ip data;
    public WanIpResult(){}

    public WanIpResult(Ip ip) {
        setIp(ip);
    }

    public Ip getIp() {
        return data;
    }

    public void setIp(Ip ip) {
        this.data = ip;
    }
}
