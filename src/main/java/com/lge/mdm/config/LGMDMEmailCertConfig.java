/*
 * Deprecated holder of an email certificate ID and password, the raw certificate bytes and the
 * admin component they belong to. The byte array stays null until a caller assigns it.
 */
package com.lge.mdm.config;

import android.content.ComponentName;

/** @deprecated Do not use. */
@Deprecated
public class LGMDMEmailCertConfig{

    @Deprecated
    public String sEmailCertID;
    @Deprecated
    public String sEmailCertPW;
    @Deprecated
    public byte[] mEmailCertData = null;
    @Deprecated
    public ComponentName admin;

    @Deprecated
    public LGMDMEmailCertConfig() {
		throw new RuntimeException("Stub!");
    }

    @Deprecated
    @Override
    public String toString(){
		throw new RuntimeException("Stub!");
    }
}
