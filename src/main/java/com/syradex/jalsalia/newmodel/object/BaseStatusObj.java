/*
 * Serializable carrier of one integer status field, zero until assigned.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class BaseStatusObj implements Serializable {

    private static final long serialVersionUID = 1000089L; //标志训令号，用于分辨序列化Object的类型

    public int status;
}
