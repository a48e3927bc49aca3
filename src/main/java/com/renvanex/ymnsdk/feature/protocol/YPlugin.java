/*
 * Runtime-visible class annotation giving a plugin's entrance and strategy; Host reads entrance to
 * pick the Context passed to onInit.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {
    enum Entrance {APPLICATION, ACTIVITY, CONTEXT}

    enum Policy {FORCE, LAZY}

    Entrance entrance();

    Policy strategy();
}
