/*
 * Writes five weather strings into the scene engine's variable store when run, under cityName,
 * temperature, description, weather_type and wind. The keys mix camelCase and snake_case, so
 * anything reading them must use exactly these spellings. Values are fixed when the task is built,
 * and nothing is written while the engine is null.
 */
package com.gartatra.tasks;

import com.gartatra.view.SceneView;
import com.zk.engine.lk_variable.VariableStore;

public class WeatherDataTask implements Runnable {
    public final SceneView sceneView;
    public final String cityName;
    public final String temperature;
    public final String description;
    public final String weatherType;
    public final String wind;

    public WeatherDataTask(SceneView sceneView, String cityName, String temperature, String description, String weatherType, String wind) {
        this.sceneView = sceneView;
        this.cityName = cityName;
        this.temperature = temperature;
        this.description = description;
        this.weatherType = weatherType;
        this.wind = wind;
    }

    @Override
    public void run() {
        if (sceneView.engine != null) {
            // Each write reads the same variables field again and skips the key if it is null, so
            // the values are set in this order and a null store means none are set.
            VariableStore cityNameVar = sceneView.engine.core.variables;
            if (cityNameVar != null) {
                cityNameVar.setValue("cityName", cityName);
            }
            VariableStore temperatureVar = sceneView.engine.core.variables;
            if (temperatureVar != null) {
                temperatureVar.setValue("temperature", temperature);
            }
            VariableStore descriptionVar = sceneView.engine.core.variables;
            if (descriptionVar != null) {
                descriptionVar.setValue("description", description);
            }
            VariableStore weatherTypeVar = sceneView.engine.core.variables;
            if (weatherTypeVar != null) {
                weatherTypeVar.setValue("weather_type", weatherType);
            }
            VariableStore windVar = sceneView.engine.core.variables;
            if (windVar != null) {
                windVar.setValue("wind", wind);
            }
        }
    }
}
