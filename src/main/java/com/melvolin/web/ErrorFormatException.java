package com.melvolin.web;

/** 
 * @ClassName: ErrorFormatException 
 * @Description: 服务器返回的信息的错误
 */
public class ErrorFormatException extends Exception{

}
