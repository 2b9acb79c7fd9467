/*
 * Process-wide registry of Observer instances, reached through getInstance(). It fans each
 * notification out to every registered observer in registration order, synchronously on the
 * caller's thread. Registration and the copy taken for dispatch are synchronized on the manager,
 * but callbacks run outside that lock. An observer can therefore call add or remove from inside a
 * callback without deadlock.
 */
package com.app.appmana.douyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者登记表：add/remove 登记，xxxObserver 方法把通知同步发给所有已登记的观察者。
 * 分发时遍历的是快照，观察者在回调里 add/remove 不影响本次分发。
 */
public class ObserverManager {

    /**
     * Created eagerly at class load, so getInstance() needs no locking.
     */
    private static final ObserverManager INSTANCE = new ObserverManager();

    /**
     * Guarded by this manager's lock; only add, remove and snapshot touch it.
     */
    private final List<Observer> observers = new ArrayList<>();

    private ObserverManager() {
    }

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Observer observer) {
        // Null observers and ones already registered (by equals) are ignored, so registering twice
        // still means one call per event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void remove(Observer observer) {
        // Removing an observer that was never added does nothing.
        observers.remove(observer);
    }

    /**
     * Copy taken under the lock, so the dispatch loops never iterate the live list.
     */
    private synchronized List<Observer> snapshot() {
        return new ArrayList<>(observers);
    }

    public void notifyObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.updateData(update, tab);
        }
    }

    public void notifyBangObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.updateBangData(update, tab);
        }
    }

    public void notifychangeTabObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.changeTabData(update, tab);
        }
    }

    public void notifyParentObserver(String update, int tab, int childTab) {
        for (Observer observer : snapshot()) {
            observer.updateParentData(update, tab, childTab);
        }
    }

    public void recruitTabObserver(int tab) {
        for (Observer observer : snapshot()) {
            observer.changeTabRecruit(tab);
        }
    }

    public void bangOrderTabObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.changeBangTabData(update, tab);
        }
    }

    public void hiddenWidgetObserver(boolean isHidden, int tab) {
        for (Observer observer : snapshot()) {
            observer.hiddenWidgetData(isHidden, tab);
        }
    }

    public void changeHomeTabObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.changeHomeTabData(update, tab);
        }
    }

    public void enterLiveTypeObserver(int type) {
        for (Observer observer : snapshot()) {
            observer.enterLiveTypeData(type);
        }
    }

    public void liveEnterTabObserver(String update, int tab) {
        for (Observer observer : snapshot()) {
            observer.liveEnterTabData(update, tab);
        }
    }

    public void usercallBackObserver(String update) {
        for (Observer observer : snapshot()) {
            observer.usercallBackData(update);
        }
    }

    public void refreshUserInfoObserver(String update) {
        for (Observer observer : snapshot()) {
            observer.refreshUserInfoData(update);
        }
    }
}
