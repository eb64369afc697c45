/*
 * Creates, holds and releases the business modules as one set. initAllModules initialises each
 * module singleton and stores it in an array indexed by ModuleType ordinal, and getModule later
 * looks a module up by that ordinal. moduleInfos supplies a name and a callback name by the same
 * index, so its order must follow ModuleType. releaseAllModules releases each stored module and
 * drops the manager, so the next getInstance builds a fresh one.
 */
package com.melvolin.connection;

import android.content.Context;

import com.melvolin.core.ModuleBase;
import com.melvolin.core.ModuleType;
import com.melvolin.log.AppLogger;

/**
 * 这个是业务层模块的管理类
 */
public final class ModuleManager {

    private static ModuleManager instance;
    /**
     * One slot per ModuleType before MODEL_TYPE_DEF_BUTT; every slot starts null.
     */
    ModuleBase[] modules;
    /**
     * 模块值及回调名称的数组
     */
    private static ModuleInfo[] moduleInfos = new ModuleInfo[]{
            new ModuleInfo("LOGIN", ""), // ConferenceLoginModule类
            new ModuleInfo("MEMBER", "ConferenceCallback"), // MemberModule类
            new ModuleInfo("INVITE", ""), // InviteManager类
            new ModuleInfo("PSTNCTL", ""), // PstnControl类
            new ModuleInfo("AUDIO", "AudioCallback"), // AudioControl类
            new ModuleInfo("CLIENT_LOG", "ClientLogServer") // ClientLog类
    };

    private ModuleManager() {
        modules = new ModuleBase[ModuleType.MODEL_TYPE_DEF_BUTT.ordinal()];
    }

    /**
     * Built on first use.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }

        return instance;
    }

    public boolean initAllModules(Context context) {
        AppLogger.debug("ModulesManage", "initAllModules");
        AppLogger.debug("ModulesManage", "createModules");

        // The init calls come before the getInstance calls below, so each slot receives an
        // initialised module rather than null.
        ConferenceLoginModule.init(context);
        MemberModule.init(context);
        InviteManager.initialize(context);
        PstnControl.init(context);
        AudioControl.init(context);
        ClientLog.init(context);

        AppLogger.debug("ModulesManage", "getAndInitModules");

        modules[ModuleType.MODTP_LOGIN.ordinal()] = ConferenceLoginModule.getInstance();
        modules[ModuleType.MODTP_MEMBER.ordinal()] = MemberModule.getInstance();
        modules[ModuleType.MODTP_INVITE.ordinal()] = InviteManager.getInstance();
        modules[ModuleType.MODTP_PSTNCTL.ordinal()] = PstnControl.getInstance();
        modules[ModuleType.MODTP_AUDIO.ordinal()] = AudioControl.getInstance();
        modules[ModuleType.MODTP_CLIENT_LOG.ordinal()] = ClientLog.getInstance();

        // Ready only when every slot is filled; a ModuleType that is not assigned above would
        // leave a null slot and make this false.
        return isAllModulesReady();
    }

    static String getModuleName(ModuleType type) {
        // Ordinals outside the range, such as MODEL_TYPE_DEF_BUTT itself, give an empty string
        // instead of reading past the used range.
        return (type.ordinal() >= 0 && type.ordinal() < ModuleType.MODEL_TYPE_DEF_BUTT.ordinal()) ? moduleInfos[type.ordinal()].name
                : "";
    }

    public static String getModuleCallbackName(ModuleType type) {
        return (type.ordinal() >= 0 && type.ordinal() < ModuleType.MODEL_TYPE_DEF_BUTT.ordinal()) ? moduleInfos[type.ordinal()].callbackName
                : "";
    }

    public final boolean isAllModulesReady() {
        ModuleBase[] km = modules;
        int kmn = km.length;
        for (int k = 0; k < kmn; k++) {
            ModuleBase module = km[k];
            if (module == null)
                return false;
        }

        return true;
    }

    /**
     * Returns null for an out-of-range type and also for a slot that initAllModules has not filled
     * yet.
     */
    public ModuleBase getModule(ModuleType moduleType) {
        return (moduleType.ordinal() >= 0 && moduleType.ordinal() < ModuleType.MODEL_TYPE_DEF_BUTT.ordinal()) ? this.modules[moduleType
                .ordinal()] : null;
    }

    /**
     * Calls release() on each module, drops the manager and asks for a GC, and always returns true.
     * The module singletons stay set, so a later initAllModules reuses them.
     */
    public boolean releaseAllModules() {
        ModuleBase[] arrayOfModuleBase = this.modules;

        int i = arrayOfModuleBase.length;
        for (int j = 0; j < i; j++) {
            ModuleBase module = arrayOfModuleBase[j];

            if (module != null) {
                module.release();
            }
        }
        // Once instance is cleared, the next getInstance creates a manager with an empty array, so
        // initAllModules must run again before getModule returns modules.
        instance = null;

        System.gc();
        return true;
    }

    public ModuleBase[] getModules() {
        return modules;
    }

}
