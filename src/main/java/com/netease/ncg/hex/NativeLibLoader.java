/*
 * Loads native libraries through a lazily created singleton. When autoLoad is set,
 * loadWithDependence calls System.loadLibrary for libraries that NativeLibConfig marks as
 * auto-loadable. Otherwise it loads the .so file by absolute path from NativeLibConfig's library
 * directory, first recursing into the dependencies listed in the dependencies map, and records
 * each loaded name in loadedLibs. The constructor sets autoLoad to true and fills that map only
 * when autoLoad is false.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeLibLoader {
    public static NativeLibLoader instance;
    public final boolean autoLoad;
    public final HashMap<String, String[]> dependencies;
    /**
     * Initial capacity comes from the length of the debug or release library list, depending on
     * the build type.
     */
    public final ConcurrentHashMap<String, String> loadedLibs = new ConcurrentHashMap<>(NativeLibConfig.isDebugBuild()? NativeLibConfig.debugLibs.length : NativeLibConfig.releaseLibs.length);

    public NativeLibLoader(){
        NativeLibConfig.isDebugBuild();
        autoLoad = true;
        dependencies = new HashMap<>();
        Logger2.info("NEApp", "SoLoader:" + autoLoad);
        if(!autoLoad) {
            NativeLibConfig.isDebugBuild();
            String rawDependence = "NO_DEPEND";
            // Entries are separated by '|' and have the form lib:dep1,dep2; entries without a
            // colon are ignored.
            String[] detailDependenceArray = rawDependence.split("\\|");
            for (String dependItem : detailDependenceArray) {
                int splitIndex = dependItem.indexOf(":");
                if (splitIndex >= 0) {
                    String lib = dependItem.substring(0, splitIndex);
                    String[] deps = dependItem.substring(splitIndex + 1).split(",");
                    Logger2.info("NEApp", "Dependence" + lib);
                    if (deps.length > 0) {
                        dependencies.put(lib, deps);
                    }
                }
            }
        }
    }

    /**
     * Checks again inside the class lock so that only the first caller constructs the instance.
     */
    public static NativeLibLoader getInstance(){
        if(instance != null){
            return instance;
        }
        synchronized (NativeLibLoader.class){
            if(instance != null){
                return instance;
            }
            instance = new NativeLibLoader();
        }
        return instance;
    }

    /**
     * dep is the recursion depth: callers start at 0, each dependency adds 1, and any call deeper
     * than 20 returns without loading.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public void loadWithDependence(String lib, int dep) {
        NativeLibConfig.initLibPaths();
        Logger2.info("NEApp", "loadWithDependence:" + lib + ",dep:" + dep);
        // 限制依赖递归深度
        if(dep > 20){
            return;
        }
        if(autoLoad){
            if(NativeLibConfig.isAutoLoadLib(lib)){
                System.loadLibrary(lib);
                Logger2.info("NEApp", "load disable autoload SO:" + lib);
            }
        } else {
            String libDir = NativeLibConfig.getLibDir(NativeLibConfig.isDebugBuild());
            String filePath = libDir + "/lib" + lib + ".so";
            if (NativeLibConfig.fileExists(filePath)) {
                Logger2.info("NEApp", "loadDependenceFirst:" + lib + ",dep:" + dep);
                // contains checks map values, which equal the keys here because each name is
                // stored as lib mapped to lib.
                if (dependencies.containsKey(lib) && !loadedLibs.contains(lib)) {
                    String[] deps = dependencies.get(lib);
                    if(deps == null || deps.length == 0){
                        Logger2.info("NEApp", "loadDependenceFirst, no dependence");
                    } else {
                        for (String libItem : deps) {
                            if(loadedLibs.contains(libItem)){
                                Logger2.info("NEApp", libItem + ", already load, skipping");
                            } else if (!NativeLibConfig.isLoaded(lib)) {
                                Logger2.info("NEApp", lib + ",find dependence:" + libItem);
                                loadWithDependence(libItem, dep + 1);
                            }
                        }
                    }
                }
                // Loading main first loads unity at depth 0 when unity is not already loaded.
                if ("main".equals(lib) && !NativeLibConfig.isLoaded("unity")) {
                    loadWithDependence("unity", 0);
                }
                // Recorded before System.load, so later dependency checks skip this name.
                loadedLibs.put(lib, lib);
                System.load(filePath);
                Logger2.info("NEApp", "done load dependSO:" + filePath);
            } else {
                Logger2.error("NEApp", "Missing to load dependSO:" + filePath);
            }
        }
    }
}
