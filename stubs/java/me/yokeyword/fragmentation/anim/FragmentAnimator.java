// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment transition animator type; this stand-in runs transitions without animation.
package me.yokeyword.fragmentation.anim;

/**
 * Holds no animations, unlike Fragmentation's FragmentAnimator, which carries enter, exit,
 * popEnter and popExit animation ids.
 */
public class FragmentAnimator {
}
