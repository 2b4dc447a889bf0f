package app.session.request.task.state

/** The lifecycle of a load task: made, running, or stopped. */
enum class TaskState {
    CREATED,
    STARTED,
    STOPPED
}
