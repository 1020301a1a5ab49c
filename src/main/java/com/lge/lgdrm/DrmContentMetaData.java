/*
 * Declares an index-keyed string getter; the constructor and getData both throw
 * RuntimeException("Stub!").
 */
package com.lge.lgdrm;

final public class DrmContentMetaData
{
    public DrmContentMetaData()
    {
        throw new RuntimeException("Stub!");
    }

    public String getData(int nIndex)
    {        
        throw new RuntimeException("Stub!");
    }

}
