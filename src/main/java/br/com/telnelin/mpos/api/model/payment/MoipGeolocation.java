/*
 * Latitude and longitude nested under MoipDevice's geolocation key. Both are primitive doubles, so
 * an unset coordinate is written as 0.0 and is never left out.
 */
package br.com.telnelin.mpos.api.model.payment;

import com.google.gson.annotations.SerializedName;

public class MoipGeolocation {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "MoipGeolocation{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
