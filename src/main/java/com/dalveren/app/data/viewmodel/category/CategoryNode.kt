package com.dalveren.app.data.viewmodel.category

/** A category of the product category tree, as a label shows it. */
class CategoryNode(val name: String?)
