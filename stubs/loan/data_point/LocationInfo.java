/*
 * Stand-in for loan.data_point.LocationInfo, a message of the device data point schema that no registry
 * serves: the location fields the app's location data point copies, with their builder.
 */
package loan.data_point;

public final class LocationInfo {
    public final String base;
    public final Double longitude;
    public final Double latitude;
    public final Long location_timestamp;
    public final Integer location_permission;
    public final Integer location_service;
    public final Double altitude;

    private LocationInfo(Builder builder) {
        base = builder.base;
        longitude = builder.longitude;
        latitude = builder.latitude;
        location_timestamp = builder.location_timestamp;
        location_permission = builder.location_permission;
        location_service = builder.location_service;
        altitude = builder.altitude;
    }

    public static final class Builder {
        String base;
        Double longitude;
        Double latitude;
        Long location_timestamp;
        Integer location_permission;
        Integer location_service;
        Double altitude;

        public Builder base(String base) {
            this.base = base;
            return this;
        }

        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder location_timestamp(Long locationTimestamp) {
            this.location_timestamp = locationTimestamp;
            return this;
        }

        public Builder location_permission(Integer locationPermission) {
            this.location_permission = locationPermission;
            return this;
        }

        public Builder location_service(Integer locationService) {
            this.location_service = locationService;
            return this;
        }

        public Builder altitude(Double altitude) {
            this.altitude = altitude;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
