/*
 * Holds server and port text, and its getters give an empty string in place of null so callers can
 * trim or compare without a null check.
 */
package com.syvelia.wagesms.modelo;

public class Config {
    private String servidor;
    private String porta;

    public String getServidor() {
        return nullToString(this.servidor);
    }

    public void setServidor(String servidor) {
        this.servidor = servidor;
    }

    public String getPorta() {
        return nullToString(this.porta);
    }

    public void setPorta(String porta) {
        this.porta = porta;
    }

    private String nullToString(String s)
    {
        return (s == null ? "" : s);
    }
}
