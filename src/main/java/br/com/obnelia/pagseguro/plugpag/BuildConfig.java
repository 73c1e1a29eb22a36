package br.com.obnelia.pagseguro.plugpag;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "br.com.obnelia.pagseguro.plugpag";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "interno";
  public static final boolean INTERNO = true;
  public static final boolean SMARTCC = false;
  public static final boolean SMARTMOCKBC = false;
  public static final boolean SMARTPOS = false;
  public static final boolean USING_MOCKED_BC = false;
}
