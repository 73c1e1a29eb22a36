/*
 * Each implementation returns a complete header value, with its scheme prefix included.
 */
package br.com.telnelin.mpos.authentication;

public interface Authentication {
    String header();
}
