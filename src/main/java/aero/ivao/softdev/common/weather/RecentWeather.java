package aero.ivao.softdev.common.weather;

/**
 * Represents a recent weather phenomenon.
 */
public class RecentWeather extends WeatherPhenomena {
}
