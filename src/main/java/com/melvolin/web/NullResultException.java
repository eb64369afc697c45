package com.melvolin.web;

/** 
 * @ClassName: NullResultException 
 * @Description: 没有返回结果
 */
public class NullResultException extends Exception {

}
