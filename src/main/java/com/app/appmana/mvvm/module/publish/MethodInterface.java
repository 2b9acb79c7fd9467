/*
 * A single no-argument action that runs after a permission check passes.
 */
package com.app.appmana.mvvm.module.publish;

/**
 * 权限通过（或本来就有）后要执行的动作，见 AcpUtils.checkCamera。
 */
public interface MethodInterface {
    void doSomething();
}
