package data.event.model;

import java.io.Serializable;

import app.device.NetworkType;

/**
 * One logged event as the stats SDK keeps and uploads it: id, module name, time, network, app
 * version and channel, and the extras as compressed, Base64 JSON.
 */
public class EventRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private int en;
    private String mn;
    private long et;
    private int nt;
    private int vc;
    private String vn;
    private String ci;
    private String ev;

    public void setEN(int en) { this.en = en; }
    public void setMN(String mn) { this.mn = mn; }
    public void setET(long et) { this.et = et; }
    public void setNT(NetworkType nt) { this.nt = nt == null ? 0 : nt.ordinal(); }
    public void setVC(int vc) { this.vc = vc; }
    public void setVN(String vn) { this.vn = vn; }
    public void setCI(String ci) { this.ci = ci; }
    public void setEV(String ev) { this.ev = ev; }

    public int getEN() { return en; }
    public String getMN() { return mn; }
    public long getET() { return et; }
    public int getNT() { return nt; }
    public int getVC() { return vc; }
    public String getVN() { return vn; }
    public String getCI() { return ci; }
    public String getEV() { return ev; }
}
