/*
 * Keeps module names in registration order without duplicates; init creates and initializes them
 * in that order by reflection.
 */
package com.totoro.base.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the app's modules by class name. init creates each one and initializes it.
 */
public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final List<String> moduleNames = new ArrayList<>();

    /**
     * A module class needs a public no-argument constructor.
     */
    public interface Module {
        void init(Context context);
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void register(String className) {
        // Registering a name twice keeps its first place, and the module is initialized once per
        // init.
        if (!moduleNames.contains(className)) {
            moduleNames.add(className);
        }
    }

    public void init(Context context) {
        for (String name : moduleNames) {
            try {
                ((Module) Class.forName(name).newInstance()).init(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create module " + name, e);
            }
        }
    }
}
