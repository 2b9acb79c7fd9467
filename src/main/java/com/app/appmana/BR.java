package com.app.appmana;

/**
 * Ids of the variables that the layouts' bindings take (setVariable). _all stands for every
 * property of a bound object.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
