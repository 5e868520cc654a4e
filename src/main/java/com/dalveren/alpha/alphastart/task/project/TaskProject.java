package com.dalveren.alpha.alphastart.task.project;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.TaskLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named graph of launch tasks: each task with the names of the tasks it waits for, held in an
 * order where every task comes after its dependencies.
 */
public class TaskProject {
    private final String name;
    private final List<LaunchTask> ordered;
    private final Map<String, Set<String>> dependencies;

    private TaskProject(String name, List<LaunchTask> ordered, Map<String, Set<String>> dependencies) {
        this.name = name;
        this.ordered = ordered;
        this.dependencies = dependencies;
    }

    public String getName() {
        return name;
    }

    /** The tasks, each after all of its dependencies. */
    public List<LaunchTask> getTasks() {
        return Collections.unmodifiableList(ordered);
    }

    public Set<String> getDependencies(String taskName) {
        Set<String> deps = dependencies.get(taskName);
        return deps == null ? Collections.<String>emptySet() : deps;
    }

    /** Finds the task objects for the names a project is built from. */
    public static class ProjectTaskSource {
        private final TaskLookup lookup;

        public ProjectTaskSource(TaskLookup lookup) {
            this.lookup = lookup;
        }

        LaunchTask get(String taskName) {
            LaunchTask task = lookup.findTask(taskName);
            if (task == null) {
                throw new IllegalArgumentException("No launch task named " + taskName);
            }
            return task;
        }
    }

    /**
     * addTask names a task; each addDependency after it names one task that it waits for. A name
     * may be used as a dependency before its own addTask; one never added runs with no dependencies.
     */
    public static class ProjectBuilder {
        private final String name;
        private final ProjectTaskSource source;
        private final Map<String, Set<String>> dependencies = new LinkedHashMap<>();
        private String current;

        public ProjectBuilder(String name, ProjectTaskSource source) {
            this.name = name;
            this.source = source;
        }

        public ProjectBuilder addTask(String taskName) {
            if (!dependencies.containsKey(taskName)) {
                dependencies.put(taskName, new LinkedHashSet<String>());
            }
            current = taskName;
            return this;
        }

        public ProjectBuilder addDependency(String taskName) {
            if (current == null) {
                throw new IllegalStateException("addDependency before addTask");
            }
            dependencies.get(current).add(taskName);
            return this;
        }

        public TaskProject build() {
            List<LaunchTask> ordered = new ArrayList<>();
            Set<String> done = new LinkedHashSet<>();
            Set<String> visiting = new LinkedHashSet<>();
            for (String taskName : dependencies.keySet()) {
                visit(taskName, done, visiting, ordered);
            }
            return new TaskProject(name, ordered, dependencies);
        }

        private void visit(String taskName, Set<String> done, Set<String> visiting, List<LaunchTask> ordered) {
            if (done.contains(taskName)) {
                return;
            }
            if (!visiting.add(taskName)) {
                throw new IllegalStateException("Launch tasks depend on each other in a cycle: " + visiting);
            }
            Set<String> deps = dependencies.get(taskName);
            for (String dep : deps == null ? Collections.<String>emptySet() : deps) {
                visit(dep, done, visiting, ordered);
            }
            visiting.remove(taskName);
            done.add(taskName);
            ordered.add(source.get(taskName));
        }
    }
}
