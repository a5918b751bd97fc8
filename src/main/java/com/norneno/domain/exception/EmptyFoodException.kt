/*
 * Signals branch data that has no food items.
 */
package com.norneno.domain.exception

class EmptyFoodException : RuntimeException("The branch data has no items")
