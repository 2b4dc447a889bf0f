/*
 * Event carrying only BaseEvent's name, items and timestamp.
 */
package app.event.dispatch

class SimpleEvent(name: String) : BaseEvent(name)
