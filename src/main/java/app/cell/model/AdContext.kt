package app.cell.model

/** A cell's runtime state (CellConfig.runtimeState); nothing in the tree sets or reads a member of it. */
class AdContext
