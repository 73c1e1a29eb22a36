package br.com.telnelin.mpos;

import android.content.Context;

import br.com.telnelin.mpos.authentication.Authentication;
import br.com.telnelin.mpos.preferences.MoipLocalRepository;

/**
 * MOIP's service talks directly to the local repository.
 *
 * Useful configurations for your application
 */
public class MoipService {

    /**
     * Initialize the repository
     *
     * @param context context
     */
    public static void initialize(Context context) {
        // Every other method here goes through MoipLocalRepository.getInstance(); call this before
        // them.
        MoipLocalRepository.initialize(context);
    }

    /**
     *
     * @return true if on sandbox
     */
    public static boolean isSandbox() {
        return MoipLocalRepository.getInstance().isSandbox();
    }

    /**
     * Set Moip on sandbox
     */
    public static void sandbox() {
        MoipLocalRepository.getInstance().sandbox();
    }

    /**
     * Set Moip on production
     */
    public static void production() {
        MoipLocalRepository.getInstance().production();
    }

    /**
     * Set mPOS credentials
     *
     * @param authentication mPOS credentials
     */
    public static void setAuthentication(Authentication authentication) {
        MoipLocalRepository.getInstance().saveAuthentication(authentication);
    }

    /**
     * Get stored authentication
     *
     * @return stored authentication
     */
    public static Authentication getAuthentication() {
        return MoipLocalRepository.getInstance().getAuthentication();
    }

    /**
     *
     * @return true if there is an externalId
     */
    public static boolean hasExternalId() {
        // Only null counts as absent. An empty or blank stored id still returns true, unlike
        // hasSoftDescriptor.
        return MoipLocalRepository.getInstance().getExternalId() != null;
    }

    /**
     *
     * @return true if there is a softDescriptor
     */
    public static boolean hasSoftDescriptor() {
        String softDescriptor = MoipLocalRepository.getInstance().getSoftDescriptor();
        // Whitespace-only text counts as absent. For example, "  " gives false, while " abc "
        // gives true.
        return softDescriptor != null && !softDescriptor.trim().isEmpty();
    }

    /**
     * Stores an externalId in your local repository
     *
     * @param externalId external id
     */
    public static void saveExternalId(String externalId) {
        MoipLocalRepository.getInstance().saveExternalId(externalId);
    }

    /**
     * Stores a softDescriptor in your local repository
     *
     * @param softDescriptor any description
     */
    public static void saveSoftDescriptor(String softDescriptor) {
        MoipLocalRepository.getInstance().saveSoftDescriptor(softDescriptor);
    }

    /**
     *
     * @return stored externalId
     */
    public static String getExternalId() {
        return MoipLocalRepository.getInstance().getExternalId();
    }
}
