package br.com.telnelin.mpos.helper;

/**
 * Checks the pinpad activation token the API served before it is handed to PlugPag.
 */
public class SecurityHelper {

  /**
   * Returns the token without surrounding blanks when it holds one, else null.
   */
  public static String validate(String token) {
    // Example: " abc " returns "abc", while "   " returns null.
    if (token == null || token.trim().isEmpty()) {
      return null;
    }
    return token.trim();
  }
}
