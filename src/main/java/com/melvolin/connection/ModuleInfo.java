package com.melvolin.connection;

/**
 * 模块信息
 */
public final class ModuleInfo {

    /**
     * 名称
     */
    String name;
    /**
     * 回调名称
     */
    String callbackName;

    /**
     * 构造器
     *
     * @param name         模块名
     * @param callbackName 回调名称
     */
    ModuleInfo(String name, String callbackName) {
        // The entry's position in ModuleManager.moduleInfos ties it to a ModuleType.
        this.name = name;
        this.callbackName = callbackName;
    }

}
