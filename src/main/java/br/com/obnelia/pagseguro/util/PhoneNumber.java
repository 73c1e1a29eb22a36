package br.com.obnelia.pagseguro.util;

public class PhoneNumber {

    /**
     * The first two characters are returned when there are ten or more, so "1199998888" gives
     * "11".
     */
    public static String getDDD(String phoneNumber) {
        // Caso o número de telefone não esteja dentro do padrão [DDDxxxxxxxxx]
        if (phoneNumber.length() < 10) {
            return "";
        } else {
            return phoneNumber.substring(0, 2);
        }
    }

    /**
     * The rest after two characters is returned, so "1199998888" gives "99998888".
     */
    public static String getPhoneNumber(String phoneNumber) {
        // Caso o número de telefone não esteja dentro do padrão [DDDxxxxxxxxx]
        if (phoneNumber.length() < 10) {
            return "";
        } else {
            return phoneNumber.substring(2);
        }
    }
}
