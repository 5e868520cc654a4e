package com.dalveren.sz.publish.data

/**
 * What one publish task works on: the post being published, named by its id in task errors.
 */
class TaskContext(val post: Post) {
    class Post(val id: String)
}
