package app.fragments;

/**
 * Base fragment for the application.
 */
public class BaseFragment
        extends base.BaseFragment {}
