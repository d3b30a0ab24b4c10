// Replacement for the maker's base framework: marker type for presenters.
package com.viterbi.common.base;

public interface BasePresenter {
}
