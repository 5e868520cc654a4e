package com.dalveren.alpha.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.alpha.alphastart.AlphaStart;
import com.dalveren.alpha.alphastart.aspect.LaunchTracer;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.Task2;
import com.dalveren.alpha.alphastart.task.project.TaskProject;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchGraphTest {

    @Test
    public void tasksRunAfterTheirDependenciesAndTheLaunchIsReported() {
        final List<String> order = new CopyOnWriteArrayList<>();
        HashMap<String, LaunchTask> tasks = new HashMap<>();
        for (String[] t : new String[][]{{"config", "false"}, {"user", "true"}, {"home", "true"}}) {
            tasks.put(t[0], new Task2(t[0], Boolean.parseBoolean(t[1])) {
                @Override
                protected void runTask(String name) {
                    order.add(name);
                }
            });
        }
        TaskProject.ProjectBuilder builder = new TaskProject.ProjectBuilder("p", new TaskProject.ProjectTaskSource(new MapTaskLookup(tasks)));
        builder.addTask("home").addDependency("user").addDependency("config");
        builder.addTask("user").addDependency("config");
        builder.addTask("config");

        final JsonObject[] report = new JsonObject[1];
        AlphaStart alphaStart = AlphaStart.create(null, null);
        alphaStart.exclude("user");
        alphaStart.setReporter(timings -> report[0] = timings);
        alphaStart.run(builder.build());
        assertEquals(List.of("config", "user", "home"), order);

        LaunchTracer.setAppStartTime(System.currentTimeMillis());
        LaunchTracer.startSpans("total#draw", "test");
        LaunchTracer.finishSpans("total", "test");
        LaunchTracer.reportTimings();
        JsonObject spans = report[0].getAsJsonObject("spans");
        assertTrue(spans.has("total"));
        assertFalse(spans.has("draw"));
        JsonObject costs = report[0].getAsJsonObject("tasks");
        assertTrue(costs.has("home") && costs.has("config"));
        assertFalse(costs.has("user"));
    }
}
