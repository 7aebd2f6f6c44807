/*
 * Kinds of modifier. SPELL and CURSE modifiers are lifted by a rest, like timed ones.
 */
package jalsarex.model;

/**
 * Modifier kind.
 */
public enum ModKindEn
{
    NORMAL,
    SPELL,
    CURSE
}
