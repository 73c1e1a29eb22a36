package br.com.obnelia.pagseguro.plugpag;

/**
 * Define a interface com os requisitos que devem ser implementados
 * para a requisição de disponibilidade
 */
public interface IPlugPagRequirements {

    /**
     * Check requirement
     *
     * @return Requirements status
     */
    public int checkRequirements(int requirement);
}
