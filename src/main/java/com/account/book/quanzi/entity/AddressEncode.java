/*
 * Holds a status, an error message and a list of results, each result holding a formatted address
 * and a location nested as geometry, then lat and lng. Reading the first coordinate takes
 * getResults().get(0).getGeometry().getLocation().getLat(). Every object level stays null when it
 * was never filled.
 */
package com.account.book.quanzi.entity;

import java.util.List;

/**
 * The geocoding service's reply for a latitude and longitude: the matching addresses, or an
 * error message.
 */
public class AddressEncode {

    private String error_message;
    private String status;
    private List<ResultsBean> results;

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One match: its address as a single line, plus its coordinate.
     */
    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }
    }

    public static class GeometryBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }
    }

    /**
     * Plain doubles, so a value that was never set reads as 0.0, which is also a real coordinate.
     * Only a null location tells a missing position apart.
     */
    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
