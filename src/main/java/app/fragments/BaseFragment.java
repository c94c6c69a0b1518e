package app.fragments;

/**
 * Base fragment for the application.
 */
public class BaseFragment
        extends j5.a_2 {}
