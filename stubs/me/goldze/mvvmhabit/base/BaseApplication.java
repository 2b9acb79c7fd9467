// Stand-in for MVVMHabit (not served): the Application base that com.app.appmana.BaseApplication
// extends. The app keeps its own instance and context, so nothing more is used from it.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
}
