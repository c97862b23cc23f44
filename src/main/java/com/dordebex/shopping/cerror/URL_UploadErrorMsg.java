package com.dordebex.shopping.cerror;

/**
 * 提交错误信息接口
 * 
 *
 */
public class URL_UploadErrorMsg {
}
