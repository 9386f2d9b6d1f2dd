/*
 * Checked exception with no message, thrown when the requested group or state is absent.
 */
package R;

public class LabelLayoutException extends Exception
{

}
