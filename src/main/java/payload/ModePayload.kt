package payload

/**
 * RecyclerView partial-bind payload: show the row's checkbox (delete mode) when value is true, hide
 * it otherwise, without a full rebind.
 */
class ModePayload(val value: Boolean)
