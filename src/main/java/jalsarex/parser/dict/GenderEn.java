/*
 * Grammatical and physical gender of a character, used for pronouns in messages.
 */
package jalsarex.parser.dict;

/**
 * Gender of a character.
 */
public enum GenderEn
{
    female,
    male
}
